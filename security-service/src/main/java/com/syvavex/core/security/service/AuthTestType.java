/*
 * Names the token operations a caller can pass to the provider's test method.
 */
package com.syvavex.core.security.service;

public enum AuthTestType {
  validateToken,
  deleteToken,
  listToken,
  generateLongLivedToken,
  generateSessionToken
}

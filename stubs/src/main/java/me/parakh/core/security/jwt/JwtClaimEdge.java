// Stand-in for the outside JwtClaimEdge: the claims a caller puts as details of the Authentication.
package me.parakh.core.security.jwt;

public class JwtClaimEdge {
}

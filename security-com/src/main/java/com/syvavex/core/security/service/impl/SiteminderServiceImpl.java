/*
 * Authenticates a username and password against the authentication server with a GET to authUrl +
 * "/oauth/gettokens". The credentials travel as an HTTP Basic Authorization header, and the user's
 * tokens come back as an OAuthListTokenDto. registerConverters must run after injection and before
 * any call, because it creates the shared RestTemplate. A null username or password throws. Every
 * other failure, including an empty body or an HTTP error status, is logged and returns null,
 * which callers treat as failed authentication.
 */
package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.UserCredentialDto;
import com.syvavex.core.security.service.SiteminderService;

import java.nio.charset.Charset;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class SiteminderServiceImpl implements SiteminderService {

	private static Logger LOG = LoggerFactory.getLogger(SiteminderServiceImpl.class);

	@Value("${auth.server.url:https://login.auth.example}")
	private String authUrl;
	
	/**
	 * Created once in registerConverters and shared by all calls; it is null until that
	 * post-construct step has run.
	 */
	private RestTemplate restTemplate;
	
	@PostConstruct
	public void registerConverters() {
		this.restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(BasicRequestFactory.getJsonMessageConverters());
	}
	@SuppressWarnings("unchecked")
	@Override
	public OAuthListTokenDto authenticate(UserCredentialDto user) {

		String username = user.getUsername();
		String password = user.getPassword();
		// These checks sit outside the try block, so a null username or password reaches the
		// caller as an IllegalArgumentException instead of a null result.
		Assert.notNull(username, "Username cannot be null for authentication");
		Assert.notNull(password, "Password cannot be null for authentication");

		LOG.debug("User with username= {} is requesting authentication", username);
		
		return authenticate(username, password);
	}
	
	
	private OAuthListTokenDto authenticate(String username, String password)  {
		String url = authUrl +"/oauth/gettokens";
		try {
		HttpEntity<?> requestEntity = getRequest(username, password);

		ResponseEntity<OAuthListTokenDto> responseEntity = restTemplate.exchange(url, HttpMethod.GET, requestEntity, OAuthListTokenDto.class);
		// A response without a body counts as a failed authentication.
		if (null == responseEntity || null == responseEntity.getBody()) {
			return null;
		}

		LOG.debug("User successfully authenticated against siteminder for id= {} response={}", username, responseEntity.getBody());
		return responseEntity.getBody();
		} catch (RestClientException exception) {
			LOG.warn("Siteminder call failed to authenticate for id= {} and url= {} and error= {}", username, url, exception.getMessage());

            // For 4xx responses the status is also logged at debug level; the method still returns
            // null, as it does for any other failure.
            if (exception instanceof HttpClientErrorException) {
                HttpClientErrorException clientErrorException = (HttpClientErrorException)exception;
                HttpStatus status = clientErrorException.getStatusCode();
                LOG.debug("HttpStatus {}", status);
            }

		} catch (Exception exception) {
			LOG.warn("Siteminder call failed with generic exception for id= {} with url= {} and error={}", username, url, exception.getMessage());
		}
		return null;
	}
	
	
	private HttpEntity<?> getRequest(String username, String password) {
		HttpHeaders headers = getHttpHeaders(username, password);
		return new HttpEntity(null, headers);
	}
	
	private HttpHeaders getHttpHeaders(String username, String password) {
		// For example, "user" and "pw" give "user:pw", which encodes to the header "Basic
		// dXNlcjpwdw==". Characters outside US-ASCII are encoded as '?'.
		String auth = username + ":" + password;	
		byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(Charset.forName("US-ASCII")));
		String authHeader = "Basic " + new String(encodedAuth);

		HttpHeaders headers = new HttpHeaders();
		
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.setCacheControl("max-age=0, no-cache, no-store");
		headers.setPragma("no-cache");
		headers.add("Authorization", authHeader);
		return headers;
	}
}

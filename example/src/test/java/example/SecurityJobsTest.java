/*
 * Integration tests that start the whole example application. They call the library services
 * directly, and for the interceptor they call over HTTP, checking results against
 * IdentityServerStandIn and the directory's users. All tests share one running context, so tokens
 * issued in one test stay in the in-memory store for the others. Each test uses its own device ids
 * (d1 to d4 for alice, d9 for bob), so a token reused by device in one test is never one another
 * test issued. Names, emails and securables expected here come from the directory file the
 * application loads.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.OAuthValidateDto;
import com.syvavex.core.security.dto.UserCdkDto;
import com.syvavex.core.security.dto.UserCredentialDto;
import com.syvavex.core.security.service.AuthTestType;
import com.syvavex.core.security.service.AuthenticationServiceProvider;
import com.syvavex.core.security.service.CobaltUserService;
import com.syvavex.core.security.service.UserClaimInfoService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import me.parakh.core.security.jwt.JwtClaimEdge;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * A fixed port rather than a random one. TestRestTemplate's relative URIs such as /users/alice
 * resolve against this running server.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = "server.port=18181")
class SecurityJobsTest {

    @Resource
    private AuthenticationServiceProvider authenticationServiceProvider;

    @Resource
    private CobaltUserService cobaltUserService;

    @Resource
    private UserClaimInfoService userClaimInfoService;

    @Resource
    private TestRestTemplate restTemplate;

    /**
     * Asks for a token for alice with the given password and device. Null comes back when the
     * password is wrong, as the first test asserts.
     */
    private OAuthTokenDto getToken(String password, String deviceId, String deviceType, boolean session) {
        UserCredentialDto credentials = new UserCredentialDto();
        credentials.setUsername("alice");
        credentials.setPassword(password);
        credentials.setDeviceId(deviceId);
        credentials.setDeviceType(deviceType);
        return authenticationServiceProvider.getToken(credentials, session);
    }

    /**
     * Runs one operation as bob on device d9 of type tablet, then picks a single entry of the
     * returned map by key; callers cast that entry to the DTO they expect.
     */
    private Object test(AuthTestType operation, String token, String key) {
        return authenticationServiceProvider.test(operation, token, "bob", "d9", "tablet").get(key);
    }

    /**
     * Calls the intercepted /users/alice endpoint with the token in the x-access-token header and
     * returns only the status. TestRestTemplate hands back 4xx responses instead of throwing, so a
     * 401 can be compared.
     */
    private int getUserStatus(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("x-access-token", token);
        return restTemplate.exchange("/users/alice", HttpMethod.GET, new HttpEntity<>(headers), String.class).getStatusCodeValue();
    }

    /**
     * The same device id and type give the same token back. A new device id, or a session request,
     * gives a different token.
     */
    @Test
    void getTokenReusesTheDevicesTokenAndRefusesAWrongPassword() {
        String token = getToken("alice-secret", "d1", "phone", false).getToken();
        assertEquals(token, getToken("alice-secret", "d1", "phone", false).getToken());
        assertNotEquals(token, getToken("alice-secret", "d2", "phone", false).getToken());
        assertNotEquals(token, getToken("alice-secret", "d1", "phone", true).getToken());
        assertNull(getToken("wrong", "d1", "phone", false));
    }

    /**
     * An empty device id is replaced by a whole number, possibly negative, and an empty type by
     * N/A. A 13-character type, abcdefghijklm, comes back as its first 10 characters.
     */
    @Test
    void getTokenFillsAnEmptyDeviceAndCutsALongDeviceType() {
        OAuthTokenDto token = getToken("alice-secret", "", "", false);
        assertTrue(token.getDeviceId().matches("-?\\d+"));
        assertEquals("N/A", token.getDeviceType());
        assertEquals("abcdefghij", getToken("alice-secret", "d3", "abcdefghijklm", false).getDeviceType());
    }

    /**
     * Follows one token through its life: it is issued long-lived for bob and found in his list. A
     * session token then validates as Success. After deletion, the long-lived token no longer
     * validates. The list check matches on the token string, since bob's other tokens may be
     * listed too.
     */
    @Test
    void tokenOperationsRunAgainstTheIdentityService() {
        OAuthTokenDto token = (OAuthTokenDto) test(AuthTestType.generateLongLivedToken, null, "oauthTokenRequest");
        assertEquals("tablet", token.getDeviceType());
        OAuthListTokenDto list = (OAuthListTokenDto) test(AuthTestType.listToken, null, "oauthListTokenResponse");
        assertTrue(list.getTokens().stream().anyMatch(listed -> listed.getToken().equals(token.getToken())));
        OAuthTokenDto session = (OAuthTokenDto) test(AuthTestType.generateSessionToken, null, "oauthTokenRequestX");
        assertEquals("Success", ((OAuthValidateDto) test(AuthTestType.validateToken, session.getToken(), "oauthTokenRequest")).getStatus());
        test(AuthTestType.deleteToken, token.getToken(), null);
        assertNotEquals("Success", ((OAuthValidateDto) test(AuthTestType.validateToken, token.getToken(), "oauthTokenRequest")).getStatus());
    }

    /**
     * A missing token and an unknown token both get 401, and a freshly issued one gets 200.
     */
    @Test
    void interceptorPassesOnlyTokensTheIdentityServiceValidates() {
        String token = getToken("alice-secret", "d4", "phone", false).getToken();
        assertEquals(401, getUserStatus(null));
        assertEquals(401, getUserStatus("made-up"));
        assertEquals(200, getUserStatus(token));
        authenticationServiceProvider.test(AuthTestType.deleteToken, token, null, null, null);
        // The token that just passed now gets 401, so the interceptor must consult the identity
        // service on each request rather than remember an earlier success.
        assertEquals(401, getUserStatus(token));
    }

    /**
     * alice's profile comes through the user service. A user not in the directory yields null
     * rather than an exception.
     */
    @Test
    void userProfileComesFromTheUserService() {
        UserCdkDto user = cobaltUserService.getUser("alice");
        assertEquals("Archer", user.getLastName());
        assertEquals("alice@dealer.test", user.getEmail());
        assertNull(cobaltUserService.getUser("nobody"));
        assertTrue(cobaltUserService.test().startsWith("Hello World"));
    }

    /**
     * Without types, both of alice's securables come back, each with its granted capabilities.
     * Asking only for RepMgtDashboard leaves gmps-alpha alone. List.of equality makes the order of
     * capabilities part of the expectation.
     */
    @Test
    void dealerAuthoritiesHoldTheGrantedRepManCapabilitiesOfTheAskedTypes() {
        assertEquals(Map.of("gmps-alpha", List.of("RepMgtViewReviews", "RepMgtRespondReviews"), "gmps-beta", List.of("RepMgtViewReviews")),
            cobaltUserService.populateSecurables("alice", null));
        assertEquals(Map.of("gmps-alpha", List.of("RepMgtViewReviews", "RepMgtRespondReviews")),
            cobaltUserService.populateSecurables("alice", List.of("RepMgtDashboard")));
        assertNull(cobaltUserService.populateSecurables("nobody", null));
    }

    @Test
    void claimInfoIsTheDetailsOfTheAuthentication() {
        // assertSame demands the very object set as the Authentication's details, not an equal
        // copy.
        JwtClaimEdge claims = new JwtClaimEdge();
        UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken("alice", null);
        authentication.setDetails(claims);
        SecurityContextHolder.getContext().setAuthentication(authentication);
        try {
            assertSame(claims, userClaimInfoService.getClaimInfo());
        } finally {
            // The security context is bound to the thread, so it is cleared in finally; this keeps
            // the authentication from leaking into later tests on the same thread even when the
            // assertion fails.
            SecurityContextHolder.clearContext();
        }
    }
}

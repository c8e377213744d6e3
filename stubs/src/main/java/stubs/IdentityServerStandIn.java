// Stand-in for the identity service and the sign-in server: an in-memory token store over the directory's users.
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IdentityServerStandIn {

    private static final String IAM = "/identityservice/1.1.1/rest/";

    private static final long SESSION_TOKEN_MILLIS = 30 * 60 * 1000L;

    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();

    @Resource
    private DirectoryUserService cdkUserService;

    @Value("${iam.service.user}")
    private String serviceUser;

    @Value("${iam.service.password}")
    private String servicePassword;

    @GetMapping("/oauth/gettokens")
    public ResponseEntity<Object> signIn(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        String[] credentials = credentials(authorization);
        if (credentials.length < 2 || !credentials[1].equals(cdkUserService.passwordOf(credentials[0]))) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        return ResponseEntity.ok(list(credentials[0]));
    }

    @PostMapping(IAM + "admin/oauth/tokens/user/{username}")
    public ResponseEntity<Object> longLivedToken(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                                 @PathVariable String username, @RequestBody Map<String, Object> request) {
        return answer(authorization, username, () -> issue(username, request));
    }

    @PostMapping(IAM + "oauth/session-token/{username}")
    public ResponseEntity<Object> sessionToken(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                               @PathVariable String username) {
        Map<String, Object> token = new HashMap<>();
        token.put("comments", "Session token");
        token.put("expirationTimestamp", System.currentTimeMillis() + SESSION_TOKEN_MILLIS);
        return answer(authorization, username, () -> issue(username, token));
    }

    @GetMapping(IAM + "oauth/tokens/user/{username}")
    public ResponseEntity<Object> tokens(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                         @PathVariable String username) {
        return answer(authorization, username, () -> list(username));
    }

    @GetMapping(value = IAM + "oauth/validate/{token}", produces = MediaType.APPLICATION_XML_VALUE)
    public ResponseEntity<Object> validate(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                           @PathVariable String token) {
        return answer(authorization, null,
            () -> "<oauthValidate><status>" + (live(tokens.get(token)) ? "Success" : "Invalid") + "</status></oauthValidate>");
    }

    @DeleteMapping(IAM + "admin/oauth/tokens/{token}")
    public ResponseEntity<Object> delete(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                         @PathVariable String token) {
        return answer(authorization, null, () -> tokens.remove(token));
    }

    /**
     * The work's result for the service account, 401 for other credentials, 404 for a user not in the directory.
     */
    private ResponseEntity<Object> answer(String authorization, String username, Supplier<Object> work) {
        if (!Arrays.equals(credentials(authorization), new String[] {serviceUser, servicePassword})) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Basic realm=\"identity\"").build();
        }
        if (username != null && cdkUserService.passwordOf(username) == null) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok(work.get());
    }

    private Map<String, Object> issue(String username, Map<String, Object> token) {
        String value = UUID.randomUUID().toString();
        token.put("token", value);
        token.put("username", username);
        tokens.put(value, token);
        return token;
    }

    private Map<String, Object> list(String username) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> token : tokens.values()) {
            if (username.equals(token.get("username")) && live(token)) {
                list.add(token);
            }
        }
        return Collections.singletonMap("tokens", list);
    }

    private static boolean live(Map<String, Object> token) {
        return token != null && ((Number) token.get("expirationTimestamp")).longValue() > System.currentTimeMillis();
    }

    private static String[] credentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return new String[0];
        }
        return new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
    }
}

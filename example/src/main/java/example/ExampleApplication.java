/*
 * Boots a Spring web application that scans the library's com.syvavex.core.security packages, adds
 * the IdentityServerStandIn controller, and exposes REST endpoints. Each endpoint passes its
 * request straight to a library service and returns that service's result unchanged. Calls to
 * /token and /tokens/{operation} go to the authentication provider. Calls under /users go to the
 * user service and first pass the token interceptor. The directory-backed user service is built
 * from a JSON resource, and its bean name is the one that IdentityServerStandIn's same-named field
 * injects.
 */
package example;

import com.syvavex.core.security.api.OauthTokenValidationInterceptor;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.UserCdkDto;
import com.syvavex.core.security.dto.UserCredentialDto;
import com.syvavex.core.security.service.AuthTestType;
import com.syvavex.core.security.service.AuthenticationServiceProvider;
import com.syvavex.core.security.service.CobaltUserService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import me.parakh.core.model.converter.ModelMapper;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import stubs.DirectoryUserService;
import stubs.IdentityServerStandIn;

/**
 * An application that joins the library the way a caller does, with the stand-ins for the servers it calls.
 */
@SpringBootApplication(scanBasePackages = "com.syvavex.core.security")
@Import(IdentityServerStandIn.class)
@RestController
public class ExampleApplication implements WebMvcConfigurer {

    @Resource
    private AuthenticationServiceProvider authenticationServiceProvider;

    @Resource
    private CobaltUserService cobaltUserService;

    @Resource
    private OauthTokenValidationInterceptor oauthTokenValidationInterceptor;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Static, so Spring calls it without first building this class and injecting its fields. The
     * file comes from the directory property and defaults to stubs/directory.json on the
     * classpath; a missing or unreadable file makes startup fail. The method name gives the bean
     * name cdkUserService.
     */
    @Bean
    public static DirectoryUserService cdkUserService(@Value("${directory:classpath:stubs/directory.json}") org.springframework.core.io.Resource directory)
        throws IOException {
        return new DirectoryUserService(directory);
    }

    /**
     * Registered so that a ModelMapper bean exists for injection; static for the same reason as
     * the directory bean.
     */
    @Bean
    public static ModelMapper modelMapper() {
        return new ModelMapper();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(oauthTokenValidationInterceptor).addPathPatterns("/users/**");
    }

    /**
     * session defaults to false when the query parameter is absent; the test shows a session
     * request for the same device gets a different token than a long-lived one.
     */
    @PostMapping("/token")
    public OAuthTokenDto getToken(@RequestBody UserCredentialDto credentials, @RequestParam(defaultValue = "false") boolean session) {
        return authenticationServiceProvider.getToken(credentials, session);
    }

    /**
     * The path segment is bound to an AuthTestType constant by its exact name, e.g.
     * /tokens/listToken. The four optional parameters arrive as null when left out and are passed
     * on as they are.
     */
    @GetMapping("/tokens/{operation}")
    public Map<String, Object> test(@PathVariable AuthTestType operation, @RequestParam(required = false) String token,
                                    @RequestParam(required = false) String username, @RequestParam(required = false) String deviceId,
                                    @RequestParam(required = false) String deviceType) {
        return authenticationServiceProvider.test(operation, token, username, deviceId, deviceType);
    }

    /**
     * A literal path, so Spring prefers it over /users/{username}, and hello is never read as a
     * username.
     */
    @GetMapping("/users/hello")
    public String hello() {
        return cobaltUserService.test();
    }

    /**
     * The test expects null for a user not in the directory; a null return here is written as an
     * empty 200 body.
     */
    @GetMapping("/users/{username}")
    public UserCdkDto getUser(@PathVariable String username) {
        return cobaltUserService.getUser(username);
    }

    /**
     * types binds from repeated or comma-separated query values, e.g. ?types=RepMgtDashboard. When
     * left out it is null, which the test shows returns securables of every type.
     */
    @GetMapping("/users/{username}/securables")
    public Map<String, List<String>> populateSecurables(@PathVariable String username, @RequestParam(required = false) List<String> types) {
        return cobaltUserService.populateSecurables(username, types);
    }
}

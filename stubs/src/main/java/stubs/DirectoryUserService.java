// Stand-in for the user service: answers from an in-memory directory of users read from a JSON file.
package stubs;

import com.cobaltgroup.services.user.api.UserService;
import com.cobaltgroup.services.user.dto.Capability;
import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesRequest;
import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesResponse;
import com.cobaltgroup.services.user.dto.GetAuthorizationRequest;
import com.cobaltgroup.services.user.dto.GetAuthorizationResponse;
import com.cobaltgroup.services.user.dto.GetUserDetailsRequest;
import com.cobaltgroup.services.user.dto.GetUserDetailsResponse;
import com.cobaltgroup.services.user.dto.Securable;
import com.cobaltgroup.services.user.dto.User;
import com.cobaltgroup.services.user.exception.ServiceException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;

public class DirectoryUserService implements UserService {

    /**
     * A user of the directory: the profile, the password and the securables the user may reach.
     */
    public static class Entry extends User {

        private String password;

        private List<Grant> securables;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public List<Grant> getSecurables() {
            return securables;
        }

        public void setSecurables(List<Grant> securables) {
            this.securables = securables;
        }
    }

    /**
     * A securable with the names of the capabilities granted on it.
     */
    public static class Grant extends Securable {

        private List<String> capabilities;

        public List<String> getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(List<String> capabilities) {
            this.capabilities = capabilities;
        }
    }

    private final Map<String, Entry> users = new HashMap<>();

    public DirectoryUserService(Resource directory) throws IOException {
        try (InputStream in = directory.getInputStream()) {
            for (Entry entry : new ObjectMapper().readValue(in, Entry[].class)) {
                users.put(entry.getUsername(), entry);
            }
        }
    }

    /**
     * The user's password, or null for a user not in the directory.
     */
    public String passwordOf(String username) {
        Entry entry = users.get(username);
        return entry == null ? null : entry.getPassword();
    }

    @Override
    public String helloWorld() {
        return "Hello World: " + users.size() + " users in the directory";
    }

    @Override
    public GetUserDetailsResponse getUserDetails(GetUserDetailsRequest request) throws ServiceException {
        GetUserDetailsResponse response = new GetUserDetailsResponse();
        response.setUser(entry(request.getUsername()));
        return response;
    }

    @Override
    public GetAccessibleSecurablesResponse getAccessibleSecurables(GetAccessibleSecurablesRequest request) throws ServiceException {
        List<Securable> securables = new ArrayList<>();
        for (Grant grant : entry(request.getUsername()).getSecurables()) {
            if (request.getSecurableTypes().contains(grant.getSecurableType())) {
                securables.add(grant);
            }
        }
        GetAccessibleSecurablesResponse response = new GetAccessibleSecurablesResponse();
        response.setSecurables(securables);
        return response;
    }

    @Override
    public GetAuthorizationResponse getAuthorization(GetAuthorizationRequest request) throws ServiceException {
        List<Capability> authorized = new ArrayList<>();
        for (Grant grant : entry(request.getUsername()).getSecurables()) {
            if (!grant.getSecurableItemId().equals(request.getSecurableItemId())) {
                continue;
            }
            for (String name : grant.getCapabilities()) {
                if (request.getCapabilities().contains(name)) {
                    Capability capability = new Capability();
                    capability.setName(name);
                    capability.setSecurableType(grant.getSecurableType());
                    authorized.add(capability);
                }
            }
        }
        GetAuthorizationResponse response = new GetAuthorizationResponse();
        response.setAuthorizedCapabilities(authorized);
        return response;
    }

    private Entry entry(String username) throws ServiceException {
        Entry entry = users.get(username);
        if (entry == null) {
            throw new ServiceException("No user " + username + " in the directory");
        }
        return entry;
    }
}

// Stand-in for the user service's GetAccessibleSecurablesResponse; only the members the library and the stand-in use.
package com.cobaltgroup.services.user.dto;

import java.util.List;

public class GetAccessibleSecurablesResponse {

    private List<Securable> securables;

    public List<Securable> getSecurables() {
        return securables;
    }

    public void setSecurables(List<Securable> securables) {
        this.securables = securables;
    }
}

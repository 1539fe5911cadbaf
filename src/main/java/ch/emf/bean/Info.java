/*
 * Serializable bean holding a login attempt's result (the access flag), the username and password,
 * and the connection time. Every field starts at false or null until a setter fills it in.
 */
package ch.emf.bean;

import java.io.Serializable;
import java.time.LocalDateTime;

public class Info implements Serializable {

    private boolean access = false;
    private String username = null;
    private String password = null;
    private LocalDateTime tempsConnexion = null;

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LocalDateTime getTempsConnexion() {
        return tempsConnexion;
    }

    public void setTempsConnexion(LocalDateTime tempsConnexion) {
        this.tempsConnexion = tempsConnexion;
    }

}

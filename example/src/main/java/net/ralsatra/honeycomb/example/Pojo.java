package net.ralsatra.honeycomb.example;

/**
 * The credentials form object that PojoController keeps in the session and PojoBinder fills.
 */
public class Pojo {
    private String username;
    private String password;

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
}

/*
 * Holds a user's account and profile fields as plain public strings.
 */
package com.brilaria;

public class Credentials {
    public String password;
    public String email;
    public String username;
    public String user_type;
    public String mobile;
    public String dob;
    public String first_name;
}

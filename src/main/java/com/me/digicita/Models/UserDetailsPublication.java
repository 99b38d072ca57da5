/*
 * Holds only the user's balance, kept as text.
 */
package com.me.digicita.Models;

public class UserDetailsPublication {
    String userBalance;

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }
}

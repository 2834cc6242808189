package com.quarinia.hunan.event;

/**
 * Posted after a successful login with the new token.
 */
public class LoginEvent {
  private String token;

  /**
   * The token has no setter and stays fixed once the event is posted.
   */
  public LoginEvent(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}

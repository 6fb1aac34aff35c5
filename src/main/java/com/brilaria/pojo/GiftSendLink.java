/*
 * Reply to sending a gift, carrying exactly the fields of Success.
 */
package com.brilaria.pojo;

public class GiftSendLink extends Success {
}

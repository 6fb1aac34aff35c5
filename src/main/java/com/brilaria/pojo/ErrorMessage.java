/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brilaria.pojo;

public class ErrorMessage {
}

/*
 * Declares no fields or methods and is not related to PackageDetails.
 */
package com.brilaria.pojo;

public class PackageDetails1 {
}

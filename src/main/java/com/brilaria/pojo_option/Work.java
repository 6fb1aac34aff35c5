/*
 * The work choice among the profile options; everything it holds comes from Option.
 */
package com.brilaria.pojo_option;

public class Work extends Option {
}

/*
 * Same fields as BlockList, inherited unchanged, for favourite list entries.
 */
package com.brilaria.pojo;

public class FavouriteList extends BlockList {
}

/*
 * Holds six package-visible String fields with no methods or behaviour.
 */
package com.ixvoro.gps.wisatasiak;

public class JsonNoLayout {
    String judul;
    String info;
    String link_tv;
    String image_url;
    String link_tv2;
    String link_tv3;
}

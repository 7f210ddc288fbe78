/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.elnozo.networkdisk.adView;

public class AdTextureFactory {
}

/*
 * Returns a new empty mutable list for any given path, without reading anything.
 */
package com.elnozo.networkdisk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentUtils {
    public static List<Map<String, Object>> getDocumentList(String filePath){
        return new ArrayList<>();
    }
}

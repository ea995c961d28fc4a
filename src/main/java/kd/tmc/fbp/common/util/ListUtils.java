/*
 * Cuts a list into subList views of at most size items, e.g. 5 items at size 2 give 2, 2 and 1.
 */
package kd.tmc.fbp.common.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> List<List<T>> splitList(List<T> list, long size) {
        List<List<T>> parts = new ArrayList<>();
        for (int from = 0; from < list.size(); from += size)
            parts.add(list.subList(from, (int) Math.min(from + size, list.size())));
        return parts;
    }
}

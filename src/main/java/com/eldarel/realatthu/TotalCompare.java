/*
 * Orders gotis by tot from highest to lowest, so tot 20 sorts before tot 5.
 */
package com.eldarel.realatthu;

import java.util.Comparator;

public class TotalCompare implements Comparator<Goti> {

    @Override
    public int compare(Goti lhs, Goti rhs) {
        return rhs.getTot() - lhs.getTot();
    }
}

/*
 * Listener for a tap on a class entry, passing the selected ClassItem.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;

public interface IClassItemClicked {
    void onClassClicked(ClassItem classItem);
}

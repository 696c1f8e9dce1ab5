/*
 * Orders Note objects by category from high to low by swapping the operands of compareTo.
 */
package com.welvelio.edu.noteshare.util;

import com.welvelio.edu.noteshare.model.Note;

import java.util.Comparator;

class DescendingComparator implements Comparator{
	public int compareDescending(Note o1, Note o2) {
		return o2.getCategory().compareTo(o1.getCategory());
	}
	public int compare(Object obj1, Object obj2) {
		return compareDescending((Note) obj1, (Note) obj2);
	}
}

/*
 * Stand-in for the SMS SDK tools' FakeActivity, the page host handed to CountryPage.showForResult; the stand-in
 * country page shows itself as a dialog and needs nothing from it.
 */
package com.mob.tools;

public class FakeActivity {
}

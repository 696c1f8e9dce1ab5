/*
 * Four result kinds passed to OnPairListener as locationSize.
 */
package com.smart.pen.core.type;

public enum LocationType {
    FirstComp, 
    SecondComp, 
    DontLocation, 
    LocationSmall
};

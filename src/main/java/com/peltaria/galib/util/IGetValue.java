/*
 * Contract for an object that supplies a single int on request.
 */
package com.peltaria.galib.util;

public interface IGetValue
{
    int getValue();
}

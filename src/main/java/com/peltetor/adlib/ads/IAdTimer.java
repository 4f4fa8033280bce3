/*
 * Callback with a single no-argument tick notification for timer users.
 */
package com.peltetor.adlib.ads;

public interface IAdTimer
{
    void onTick();
}

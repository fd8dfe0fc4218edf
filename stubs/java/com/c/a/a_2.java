/*
 * Stand-in for the crash-reporting kit that MaxCleanApp hands to a.a.a.a.c, which no registry serves.
 */
package com.c.a;

public class a_2 {
}

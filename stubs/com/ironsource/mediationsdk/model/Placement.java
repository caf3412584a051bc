package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the ironSource Mediation SDK: the placement given with a reward or a click.
 */
public class Placement {
}

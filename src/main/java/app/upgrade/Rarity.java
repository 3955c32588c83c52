/*
 * Four rarity levels, whose ordinals run from COMMON up to LEGENDARY.
 */
package app.upgrade;

public enum Rarity {
    COMMON,
    RARE,
    EPIC,
    LEGENDARY
}

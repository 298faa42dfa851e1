/*
 * Defines an enum type with exactly two constants, CONFIG and MYSQL.
 */
package de.talterel.heliospoints;

public enum DatabaseType {

    CONFIG, MYSQL;
}

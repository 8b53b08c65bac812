/*
 * Declares an empty package-private class with no members or behavior.
 */
package de.GaldaFen.Client;

class EnterServerSourceClosure {}

/*
 * Empty listener type; ActionRequestHandler acts only when the server holds an instance.
 */
package com.lorretec;

public interface ServerListener {
}

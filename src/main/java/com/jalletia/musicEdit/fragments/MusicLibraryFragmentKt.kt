/*
 * File-private argument keys that repeat the literal keys the fragment uses.
 */
package com.jalletia.musicEdit.fragments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

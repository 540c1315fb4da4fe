/*
 * Enum with exactly four status constants: loading, success, error and cancel.
 */
package com.jalletia.musicEdit.bean

enum class CommndStutas {
    LOADING,
    SUCCESS,
    ERROR,
    CANCEL
}

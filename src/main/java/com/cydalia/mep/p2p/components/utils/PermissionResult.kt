/*
 * Holds the outcome of a permission request and lists the permission names not granted.
 */
package com.cydalia.mep.p2p.components.utils

import android.content.pm.PackageManager

data class PermissionResult(val resultCode: Int, private val permissions: Array<String>, private val grantTypes: IntArray) {

    /**
     * zip stops at the shorter array; for example, grantTypes [GRANTED, DENIED] with permissions
     * [A, B, C] gives [B].
     */
    fun getGrantedPermissions(): List<String> {
        return grantTypes
                .zip(permissions)
                .filter { (first, _) -> first != PackageManager.PERMISSION_GRANTED }
                .map { (_, second) -> second }
                .toList()
    }
}

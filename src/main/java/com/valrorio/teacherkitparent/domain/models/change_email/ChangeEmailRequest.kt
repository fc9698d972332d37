/*
 * Holds the fields for an email change, with every property nullable and defaulted to null.
 */
package com.valrorio.teacherkitparent.domain.models.change_email

import com.google.gson.annotations.SerializedName

/**
 * Each property is mapped by Gson to the capitalized JSON key in its annotation, so renaming a
 * property keeps the serialized name.
 */
data class ChangeEmailRequest(
    @SerializedName("OldEmail")
    var oldEmail: String? = null,
    @SerializedName("UserRole")
    var userRole: Int? = null,
    @SerializedName("ShowError")
    var showError: Boolean? = null,
    @SerializedName("FirstName")
    var firstName: String? = null,
    @SerializedName("LastName")
    var lastName: String? = null,
    @SerializedName("NewEmail")
    var newEmail: String? = null
)

/*
 * Immutable holder for one user's id, name, email, phone, birth date and image address, exposed
 * through getters only. A second constructor takes a default-argument mask and marker and
 * delegates to the first.
 */
package com.miretec.ils.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

public final class UserDTO {
    private final String clientImageUrl;
    private final Date dateOfBirth;
    private final String email;
    private final String fullName;
    private final int id;
    private final String phone;

    public UserDTO(int id, String fullName, String email, String phone, Date dateOfBirth, String clientImageUrl) {
        this.id = id;
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.dateOfBirth = dateOfBirth;
        this.clientImageUrl = clientImageUrl;
    }

    // Default-argument constructor: bit 0x20 of the mask leaves clientImageUrl null.
    public UserDTO(int id, String fullName, String email, String phone, Date dateOfBirth, String clientImageUrl, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x20 is tested: for example, mask 0x21 still keeps the id, name, email, phone
        // and birth date as passed but drops clientImageUrl, and every other bit has no effect.
        this(id, fullName, email, phone, dateOfBirth, (mask & 0x20) != 0 ? null : clientImageUrl);
    }

    public final String getClientImageUrl() {
        return this.clientImageUrl;
    }

    public final Date getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPhone() {
        return this.phone;
    }
}

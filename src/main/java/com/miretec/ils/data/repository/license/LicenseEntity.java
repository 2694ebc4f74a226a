package com.miretec.ils.data.repository.license;

import b.g.d.a0.b_2;

import java.util.Date;

/**
 * Immutable licence record. Every field is final and set once in the constructor.
 */
public final class LicenseEntity {
    @b_2("id")
    private final int id;
    @b_2("productId")
    private final int productId;
    @b_2("organizationId")
    private final int organizationId;
    @b_2("activeSeatsAllowed")
    private final int activeSeatsAllowed;
    @b_2("expirationDate")
    private final Date expirationDate;
    @b_2("isActive")
    private final boolean isActive;

    public LicenseEntity(int id, int productId, int organizationId, int activeSeatsAllowed,
                         Date expirationDate, boolean isActive) {
        this.id = id;
        this.productId = productId;
        this.organizationId = organizationId;
        this.activeSeatsAllowed = activeSeatsAllowed;
        this.expirationDate = expirationDate;
        this.isActive = isActive;
    }

    public final int getId() {
        return this.id;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final int getOrganizationId() {
        return this.organizationId;
    }

    public final int getActiveSeatsAllowed() {
        return this.activeSeatsAllowed;
    }

    /**
     * Returns the same Date object held by this entity, so changing it from outside changes the
     * entity.
     */
    public final Date getExpirationDate() {
        return this.expirationDate;
    }

    /**
     * Stored flag only. It is never checked against expirationDate.
     */
    public final boolean isActive() {
        return this.isActive;
    }
}

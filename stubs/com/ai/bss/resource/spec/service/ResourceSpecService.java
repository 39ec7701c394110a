// Stand-in for the platform's resource-spec module (not served): looks products up in MariaDB.
package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.ResourceSpec;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class ResourceSpecService {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * @return the product, or null when there is none
     */
    public ResourceSpec findResourceSpecSimpleBySpecIdWithoutCheck(Long specId) {
        return entityManager.find(ResourceSpec.class, specId);
    }
}

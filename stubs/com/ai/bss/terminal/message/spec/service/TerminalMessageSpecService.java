// Stand-in for the platform's message-spec module (not served): looks specs up in MariaDB.
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class TerminalMessageSpecService {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * @return the spec of that topic on that product, or null
     */
    public TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resourceSpecId) {
        List<TerminalMessageSpec> specs = entityManager.createQuery("select s from TerminalMessageSpec s"
                        + " where s.messageTopic = :messageTopic and s.resourceSpecId = :resourceSpecId",
                TerminalMessageSpec.class)
                .setParameter("messageTopic", messageTopic)
                .setParameter("resourceSpecId", resourceSpecId)
                .getResultList();
        return specs.isEmpty() ? null : specs.get(0);
    }

    public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
        return entityManager.find(TerminalMessageSpec.class, specId);
    }
}

/*
 * Spring Data JPA repository whose derived queries match APISubscriber rows on exact column
 * values; each finder returns every matching row as an ArrayList, empty when none match.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.terminal.event.model.APISubscriber;

import java.util.ArrayList;

import org.springframework.data.jpa.repository.JpaRepository;

public interface APISubscriberRepository extends JpaRepository<APISubscriber, Long> {

    ArrayList<APISubscriber> findBySubTargetAndTargetValueAndApiNameAndType(String subTarget, String targetValue, String apiName, String type);

    ArrayList<APISubscriber> findByTargetValueAndApiName(String targetValue, String apiName);

    ArrayList<APISubscriber> findByTargetValue(String targetValue);
}

/*
 * A bean wrapper that only exposes the injected SubscriberRepository.
 */
package io.lanrara.cms.subscriber.dao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

/**
 * Created only when platform.config.provider.mongo is false; the property defaults to true, so
 * leaving it unset leaves this bean out.
 */
@ConditionalOnExpression("!${platform.config.provider.mongo:true}")
@Repository("rcmSubscriberDao")
public class SubscriberDao {

  protected final SubscriberRepository subscriberRepository;

  public SubscriberDao(SubscriberRepository subscriberRepository) {
    this.subscriberRepository = subscriberRepository;
  }

  public SubscriberRepository getSubscriberRepository() {
    return subscriberRepository;
  }
}

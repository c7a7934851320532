package io.lanrara.common.jpa.transaction;

import io.lanrara.common.configuration.ApplicationContextHolder;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Programmatic transactions on the "transactionManager" bean, for code that opens and ends them
 * itself.
 */
public final class TransactionHelper {

    static final String TRANSACTION_MANAGER = "transactionManager";

    private TransactionHelper() {
    }

    /**
     * Begins (or joins, as the propagation says) a transaction. The propagation is one of the
     * TransactionDefinition.PROPAGATION_* values; 0 is PROPAGATION_REQUIRED.
     */
    public static TransactionStatus createTransaction(String name, int propagationBehavior) {
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagationBehavior);
        definition.setName(name);
        return getTransactionManager().getTransaction(definition);
    }

    /**
     * Commits the transaction, or rolls it back. A transaction already ended, for example by a
     * commit that failed, is left as it is, so a rollback in a catch block after a commit is safe.
     */
    public static void finalizeTransaction(TransactionStatus status, boolean rollback) {
        if (status.isCompleted()) {
            return;
        }
        if (rollback) {
            getTransactionManager().rollback(status);
        } else {
            getTransactionManager().commit(status);
        }
    }

    private static PlatformTransactionManager getTransactionManager() {
        return ApplicationContextHolder.getBean(TRANSACTION_MANAGER, PlatformTransactionManager.class);
    }
}

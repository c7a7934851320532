/*
 * Tests TransactionHelper against a recording manager registered under the helper's manager bean
 * name in a fresh context. That context is handed to ApplicationContextHolder so the helper's
 * static calls find it. Each test checks the recorded events: begin with the name and propagation,
 * then commit or rollback, and nothing more once the status has completed.
 */
package io.lanrara.common.jpa.transaction;

import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TransactionHelperTest {

    /** Records what happens to the transactions it hands out. */
    static class RecordingTransactionManager extends AbstractPlatformTransactionManager {
        final List<String> events = new ArrayList<>();
        boolean failCommit;

        @Override
        protected Object doGetTransaction() {
            // A new handle each time; by default the base class treats none as an existing
            // transaction, so every createTransaction reaches doBegin.
            return new Object();
        }

        @Override
        protected void doBegin(Object transaction, TransactionDefinition definition) {
            // Records the name and the propagation number so tests can see what createTransaction
            // passed on.
            events.add("begin " + definition.getName() + " " + definition.getPropagationBehavior());
        }

        @Override
        protected void doCommit(DefaultTransactionStatus status) {
            // When doCommit throws, the base class rolls the new transaction back before
            // rethrowing, which records the rollback the last test expects.
            if (failCommit) {
                throw new IllegalStateException("commit failed");
            }
            events.add("commit");
        }

        @Override
        protected void doRollback(DefaultTransactionStatus status) {
            events.add("rollback");
        }
    }

    private RecordingTransactionManager manager;
    private GenericApplicationContext context;

    @BeforeEach
    void setUp() {
        manager = new RecordingTransactionManager();
        context = new GenericApplicationContext();
        // The supplier returns the test's own instance, so the events the tests read are the ones
        // the helper caused.
        context.registerBean(TransactionHelper.TRANSACTION_MANAGER, RecordingTransactionManager.class, () -> manager);
        context.refresh();
        new ApplicationContextHolder().setApplicationContext(context);
    }

    @AfterEach
    void tearDown() {
        context.close();
    }

    @Test
    void commitsANamedTransaction() {
        TransactionStatus status = TransactionHelper.createTransaction("work", TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionHelper.finalizeTransaction(status, false);

        assertEquals(List.of("begin work " + TransactionDefinition.PROPAGATION_REQUIRES_NEW, "commit"), manager.events);
        assertTrue(status.isCompleted());
    }

    @Test
    void rollsBack() {
        // Propagation 0 is PROPAGATION_REQUIRED, as the expected event shows.
        TransactionStatus status = TransactionHelper.createTransaction("work", 0);
        TransactionHelper.finalizeTransaction(status, true);

        assertEquals(List.of("begin work " + TransactionDefinition.PROPAGATION_REQUIRED, "rollback"), manager.events);
    }

    @Test
    void aRollbackAfterACommitDoesNothing() {
        TransactionStatus status = TransactionHelper.createTransaction("work", 0);
        TransactionHelper.finalizeTransaction(status, false);
        // The commit has already completed the status, so this rollback records nothing.
        TransactionHelper.finalizeTransaction(status, true);

        assertEquals(List.of("begin work 0", "commit"), manager.events);
    }

    @Test
    void aRollbackAfterAFailedCommitDoesNothing() {
        manager.failCommit = true;
        TransactionStatus status = TransactionHelper.createTransaction("work", 0);

        assertThrows(IllegalStateException.class, () -> TransactionHelper.finalizeTransaction(status, false));
        TransactionHelper.finalizeTransaction(status, true);

        // The one rollback comes from the failed commit itself; the second finalize adds nothing.
        assertEquals(List.of("begin work 0", "rollback"), manager.events);
    }
}

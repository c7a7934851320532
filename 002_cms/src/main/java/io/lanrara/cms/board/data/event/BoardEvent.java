/*
 * Contract for board events: each one reports its EventAction.
 */
package io.lanrara.cms.board.data.event;

import io.lanrara.common.event.EventAction;

public interface BoardEvent {
    EventAction getEventAction();
}

/*
 * At application startup, makes sure the faq, qna and notice system boards exist and carry the
 * topic lists set in configuration. Each board is looked up by alias through BoardClientService.
 * If the lookup succeeds, the board's topics are sent with the REPLACE update type; if it fails
 * with BOARD_NOT_FOUND, the board is created with those topics and fixed defaults. Any other
 * lookup error leaves that board untouched. The order HIGHEST_PRECEDENCE + 300 places this runner
 * ahead of ApplicationRunners with a lower precedence.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardTopicUpdateRequest;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardClientService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(Ordered.HIGHEST_PRECEDENCE + 300)
@Component
public class BoardInitializer implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(BoardInitializer.class);

    private final BoardClientService boardClientService;

    /**
     * The SpEL expression splits the comma-separated property. An unset property yields the empty
     * string, which split turns into a one-element list [""]; for example, "a,b" gives [a, b].
     * That empty entry is why nonEmpty filters the list later.
     */
    @Value("#{'${platform.config.admin.faq.topics:}'.split(',')}")
    private List<String> faqTopics = new ArrayList<>();
    @Value("#{'${platform.config.admin.qna.topics:}'.split(',')}")
    private List<String> qnaTopics = new ArrayList<>();
    @Value("#{'${platform.config.admin.notice.topics:}'.split(',')}")
    private List<String> noticeTopics = new ArrayList<>();

    public BoardInitializer(BoardClientService boardClientService) {
        this.boardClientService = boardClientService;
    }

    @Override
    public void run(ApplicationArguments args) throws Exception {
        List<InitBoard> initBoards = new ArrayList<>();
        // The alias is the lookup key, and the name is used only when the board is created and in
        // log messages.
        initBoards.add(new InitBoard().withAlias("faq").withName("FAQ").withTopics(nonEmpty(faqTopics)));
        initBoards.add(new InitBoard().withAlias("qna").withName("1:1 문의").withTopics(nonEmpty(qnaTopics)));
        initBoards.add(new InitBoard().withAlias("notice").withName("공지사항").withTopics(nonEmpty(noticeTopics)));

        for (InitBoard initBoard : initBoards) {
            final ResponseWrapper<BoardDTO> response = boardClientService.findBoardByAlias(initBoard.getAlias());
            // If an existing board is found, only its topics are sent here; none of its other
            // settings are changed by this runner.
            if (!response.isError()) {
                final BoardDTO board = response.getData();
                boardClientService.updateBoardTopics(new BoardTopicUpdateRequest()
                        .withId(board.getId())
                        .withUpdateType(BoardTopicUpdateRequest.BoardTopicUpdateType.REPLACE)
                        .withTopics(initBoard.getTopics()));
                // The log line is written without looking at the result of updateBoardTopics, and
                // continue skips the creation branch.
                log.info(initBoard.getName() + " board is updated topics");
                continue;
            }
            // Creation happens only for BOARD_NOT_FOUND, so a board is never created after a
            // different kind of error.
            if (BoardServiceErrorType.BOARD_NOT_FOUND.equals(response.getError().getErrorType())) {
                // New boards get service id SYSTEM, the COMMON article type and priority 100, with
                // feedback, approval, anonymous posting and temporary delete all turned off.
                final BoardCreateRequest request = new BoardCreateRequest()
                        .withServiceId("SYSTEM")
                        .withArticleType(ArticleType.COMMON.getType())
                        .withAlias(initBoard.getAlias())
                        .withName(initBoard.getName())
                        .withTopics(initBoard.getTopics().toArray(new String[0]))
                        .withPriority(100)
                        .withUseFeedback(false)
                        .withUseApproval(false)
                        .withUseAnonymous(false)
                        .withUseTemporaryDelete(false);
                // The create response is not inspected before the log line is written.
                boardClientService.createBoard(request);
                log.info(initBoard.getName() + " board is created");
            }
        }
    }

    /**
     * The input is copied before filtering, so the injected list itself stays unchanged. For
     * example, [""] from an unset property becomes [], and [a, "", b] becomes [a, b]. Entries that
     * hold only whitespace are kept.
     */
    private static List<String> nonEmpty(List<String> topics) {
        List<String> result = new ArrayList<>(topics);
        result.removeIf(String::isEmpty);
        return result;
    }

    /**
     * A fluent holder for one board's alias, display name and topics. withTopics stores the given
     * list itself, not a copy of it.
     */
    public static class InitBoard {
        private String alias;
        private String name;
        private List<String> topics = new ArrayList<>();

        public InitBoard withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public InitBoard withName(String name) {
            this.name = name;
            return this;
        }

        public InitBoard withTopics(List<String> topics) {
            this.topics = topics;
            return this;
        }

        public String getAlias() {
            return alias;
        }

        public String getName() {
            return name;
        }

        public List<String> getTopics() {
            return topics;
        }
    }
}

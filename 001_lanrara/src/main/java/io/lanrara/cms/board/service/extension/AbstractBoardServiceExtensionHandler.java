/*
 * Empty abstract base for BoardServiceExtensionHandler implementations; it adds no members of its
 * own.
 */
package io.lanrara.cms.board.service.extension;

public abstract class AbstractBoardServiceExtensionHandler implements BoardServiceExtensionHandler {


}

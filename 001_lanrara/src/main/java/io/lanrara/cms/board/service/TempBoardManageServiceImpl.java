/*
 * Declares an empty class, with only Java's implicit default constructor.
 */
package io.lanrara.cms.board.service;

public class TempBoardManageServiceImpl{}

#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis on this machine, and creates the cms
# databases (cms, and cms_test for the tests) and their user. Safe to run again: what already runs is left as it is.
set -euo pipefail

if ! command -v mariadbd >/dev/null 2>&1 || ! command -v redis-server >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server redis-server
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    # Table names in the entities and in native SQL differ in case only.
    printf '[mariadbd]\nlower_case_table_names = 1\n' > /etc/mysql/mariadb.conf.d/99-cms.cnf
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS cms CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE DATABASE IF NOT EXISTS cms_test CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS 'cms'@'localhost' IDENTIFIED BY 'cms';
CREATE USER IF NOT EXISTS 'cms'@'127.0.0.1' IDENTIFIED BY 'cms';
GRANT ALL PRIVILEGES ON cms.* TO 'cms'@'localhost';
GRANT ALL PRIVILEGES ON cms.* TO 'cms'@'127.0.0.1';
GRANT ALL PRIVILEGES ON cms_test.* TO 'cms'@'localhost';
GRANT ALL PRIVILEGES ON cms_test.* TO 'cms'@'127.0.0.1';
SQL

if ! redis-cli ping >/dev/null 2>&1; then
    redis-server --daemonize yes --save '' --appendonly no >/dev/null
    for _ in $(seq 1 30); do
        redis-cli ping >/dev/null 2>&1 && break
        sleep 1
    done
fi

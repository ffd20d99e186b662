#!/bin/sh
# Stand-in for the magazine's content server: serves config.json, feed.xml and assets.zip from stubs/server on localhost:8123.
exec python3 -m http.server 8123 --bind 127.0.0.1 --directory "$(dirname "$0")/server"

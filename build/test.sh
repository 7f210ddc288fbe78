#!/usr/bin/env bash
# The test command: installs @20minutes/s3rver from npm, an S3-compatible server on this machine
# that reads the SDK's aws-chunked uploads, starts it with the bucket "disk" for the S3 round trip,
# lets its account also take the key pair that S3TransferUtility signs with, then runs the tests
# with s3.endPoint pointing at it.
set -euo pipefail
cd "$(dirname "$0")/.."
S3=target/s3rver
[ -d $S3/node_modules/@20minutes/s3rver ] || npm install -q --no-save --no-audit --no-fund --prefix $S3 @20minutes/s3rver@5.0.0
mkdir -p $S3/data
(cd $S3 && node -e "require('@20minutes/s3rver/lib/models/account').DUMMY_ACCOUNT
    .createKeyPair('YOUR_ACCESS_KEY_ID', 'YOUR_SECRET_ACCESS_KEY');
  new (require('@20minutes/s3rver'))({address: '127.0.0.1', port: 4568, directory: 'data',
    silent: true, configureBuckets: [{name: 'disk'}]}).run()") &
trap 'kill $!' EXIT
for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/4568) 2>/dev/null && break; sleep 0.2; done
mvn -B test -Ds3.endPoint=http://127.0.0.1:4568 "$@"

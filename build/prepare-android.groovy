// Runs inside Maven (gmavenplus-plugin, phase generate-sources) with `project` and `log` bound.
// 1. unpacks every AAR that Maven resolved (transitively) into target/aar/<group>_<artifact>/
// 2. puts each AAR's classes.jar (+ libs/*.jar) on the compile/test class paths in place of the .aar
// 3. rewrites the few aapt2-only constructs aapt v1 rejects
// 4. runs aapt v1: R.java for the app + every library package with symbols, and the resource apk
// 5. writes com/android/tools/test_config.properties for Robolectric
// 6. pins the view ids of rulottonew/ViewIds.java (<public type="id">), so R.id keeps their values
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def p = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File genR = new File(p['android.gen.r'])
File genTestRes = new File(p['android.gen.testres'])
File idsRes = new File(target, 'aar-ids/res')
File apk = new File(p['android.resource.apk'])
File manifest = new File(p['android.manifest'])
File appRes = new File(p['android.res'])
File appAssets = new File(p['android.assets'])
String appPackage = p['android.package']
File viewIds = new File(base, 'src/main/java/com/pelmebex/rulottonew/ViewIds.java')
File pinnedRes = new File(target, 'pinned-ids/res')

if (!new File(p['aapt.framework.res']).isFile())
    throw new IllegalStateException("${p['aapt.framework.res']} missing: apt-get install -y aapt android-framework-res")

def unzip = { File zip, File dest, Closure keep ->
    String destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (!keep(e.name)) return
            File out = new File(dest, e.name)
            if (!(out.canonicalPath + (e.directory ? File.separator : '')).startsWith(destPath)) throw new IllegalStateException("bad zip entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

def jarHandler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true
List extraArtifacts = []
List<File> resDirs = []
Set<String> packages = new LinkedHashSet<>()
Set<String> ids = new TreeSet<>()
// project.artifacts is in resolution order (direct dependencies first): aapt v1 lets the first -S win.
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aarFile = a.file
    boolean testOnly = a.scope == 'test'
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    File stamp = new File(dir, ".unpacked-${a.version}")
    if (!stamp.isFile()) {
        dir.deleteDir()
        unzip(aarFile, dir, { true })
        // aapt v1 does not know <id name=".."/> (lifecycle 2.3, savedstate 1.1) ...
        // ... nor an explicit format on an android: attr inside <declare-styleable> (constraintlayout 2.0).
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            String t = f.getText('UTF-8')
            String u = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                        .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            if (u != t) f.setText(u, 'UTF-8')
        }
        stamp.text = a.id
    }
    // Put the AAR's code on Maven's class paths: the resolved AAR artifact now stands for its classes.jar,
    // with a handler that is "added to classpath" (scope is kept: test-only AARs stay on the test class path).
    // Maven resolves a project's dependencies once, before the first mojo that needs them (this one), so
    // kotlin:compile, compiler:compile, surefire all see these entries. (Not into target/classes: kotlinc
    // cannot resolve nested library classes from its own output directory.)
    File classesJar = new File(dir, 'classes.jar')
    a.file = classesJar
    a.artifactHandler = jarHandler
    ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }.sort().each { j ->
        def extra = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name.replace('.jar', ''),
                a.version, a.scope, 'jar', null, jarHandler)
        extra.file = j
        extraArtifacts << extra
    }
    if (testOnly) return
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    File rtxt = new File(dir, 'R.txt')
    if (rtxt.isFile() && rtxt.length() > 0) {
        def m = new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
        rtxt.eachLine { l -> def w = l.split(' '); if (w.length > 2 && w[1] == 'id') ids << w[2] }
    }
}
project.artifacts.addAll(extraArtifacts)
// aapt v1 rejects a forward @id/x reference in a library layout unless x is already declared: declare all library ids.
new File(idsRes, 'values').mkdirs()
new File(idsRes, 'values/aar_ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"${it}\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
packages.remove(appPackage)
// extra R classes for the app's own resources (e.g. a second package that imports its own R)
(p['android.extra.r.packages'] ?: '').split(/[:,\s]+/).findAll { it }.each { packages << it }

// ViewIds holds the app's R.id table: declare each id and pin its value
new File(pinnedRes, 'values').mkdirs()
def pinned = (viewIds.getText('UTF-8') =~ /public static final int (\w+) = (\d+);/).collect { [it[1], Long.parseLong(it[2])] }
new File(pinnedRes, 'values/pinned_ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        pinned.collect { "    <item type=\"id\" name=\"${it[0]}\"/>\n    <public type=\"id\" name=\"${it[0]}\" id=\"0x${Long.toHexString(it[1])}\"/>\n" }.join('') +
        '</resources>\n', 'UTF-8')

genR.deleteDir(); genR.mkdirs()
apk.parentFile.mkdirs()
List<String> cmd = [p['aapt.executable'], 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path,
                    '-I', p['aapt.framework.res'],
                    '-J', genR.path,
                    '-F', apk.path,
                    '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-S', idsRes.path, '-S', pinnedRes.path]
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
log.info('aapt: ' + cmd.join(' '))
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
Process proc
try {
    proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
} catch (IOException e) {
    throw new IllegalStateException("cannot run ${cmd[0]} (apt-get install -y aapt android-framework-res): ${e.message}", e)
}
String out = proc.inputStream.getText('UTF-8')
int rc = proc.waitFor()
if (out.trim()) log.info(out.trim())
if (rc != 0) throw new RuntimeException("aapt failed (exit ${rc}):\n${out}")

File cfg = new File(genTestRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.setText("android_merged_manifest=${manifest.absolutePath}\n" +
             "android_resource_apk=${apk.absolutePath}\n" +
             "android_custom_package=${appPackage}\n", 'UTF-8')
